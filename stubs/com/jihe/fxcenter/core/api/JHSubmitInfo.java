// Stand-in for the publisher SDK's role record (the SDK is not rebuilt): it keeps the fields it
// is given, in order, for the SDK stand-in to log.
package com.jihe.fxcenter.core.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class JHSubmitInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class SubmitBuilder {
        private final JHSubmitInfo info = new JHSubmitInfo();

        private SubmitBuilder put(String name, Object value) {
            info.fields.put(name, value);
            return this;
        }

        public SubmitBuilder submitType(String v) { return put("type", v); }
        public SubmitBuilder submitRoleId(String v) { return put("roleId", v); }
        public SubmitBuilder submitRoleName(String v) { return put("roleName", v); }
        public SubmitBuilder submitRoleLevel(int v) { return put("roleLevel", v); }
        public SubmitBuilder submitServerId(String v) { return put("serverId", v); }
        public SubmitBuilder submitServerName(String v) { return put("serverName", v); }
        public SubmitBuilder submitVip(int v) { return put("vip", v); }
        public SubmitBuilder submitParty(String v) { return put("party", v); }
        public SubmitBuilder submitTimeCreate(long v) { return put("timeCreate", v); }
        public SubmitBuilder setRoleGender(String v) { return put("gender", v); }
        public SubmitBuilder setRoleFightValue(String v) { return put("fightValue", v); }
        public SubmitBuilder submitExt(String v) { return put("ext", v); }

        public JHSubmitInfo build() {
            return info;
        }
    }
}
