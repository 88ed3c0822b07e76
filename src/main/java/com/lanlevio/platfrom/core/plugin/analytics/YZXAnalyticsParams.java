package com.lanlevio.platfrom.core.plugin.analytics;

import com.core.sdk.module.TopRoleModule;

/**
 * 角色上报参数，type: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏; the core's role info
 * plus the game's role sign and props.
 */
public class YZXAnalyticsParams extends TopRoleModule {

    private String signature;
    private String props;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }
}
