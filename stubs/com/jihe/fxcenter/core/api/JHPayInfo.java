// Stand-in for the publisher SDK's order record (the SDK is not rebuilt): it keeps the fields it
// is given, in order, for the SDK stand-in to log.
package com.jihe.fxcenter.core.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class JHPayInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class PayBuilder {
        private final JHPayInfo info = new JHPayInfo();

        private PayBuilder put(String name, Object value) {
            info.fields.put(name, value);
            return this;
        }

        public PayBuilder payOrderId(String v) { return put("orderId", v); }
        public PayBuilder payOrderName(String v) { return put("orderName", v); }
        public PayBuilder payMoney(float v) { return put("money", v); }
        public PayBuilder payExt(String v) { return put("ext", v); }
        public PayBuilder payRate(int v) { return put("rate", v); }
        public PayBuilder payRoleId(String v) { return put("roleId", v); }
        public PayBuilder payRoleName(String v) { return put("roleName", v); }
        public PayBuilder payRoleLevel(int v) { return put("roleLevel", v); }
        public PayBuilder payRoleVip(int v) { return put("roleVip", v); }
        public PayBuilder payServerId(String v) { return put("serverId", v); }
        public PayBuilder payServerName(String v) { return put("serverName", v); }

        public JHPayInfo build() {
            return info;
        }
    }
}
