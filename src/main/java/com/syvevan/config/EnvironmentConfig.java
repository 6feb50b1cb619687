/*
 * Builds the base API URL for the selected run mode. getBaseUrl first honours a non-empty
 * api.baseUrl system property; otherwise it empties the shared builder through clearBuilder and
 * appends the scheme, a host chosen by the environment field, and a path. Both methods are
 * synchronized on the class because they share one static buffer.
 */
package com.syvevan.config;

/**
 * 环境配置
 */

public class EnvironmentConfig {
    /**
     * 服务器前缀
     */
    public static enum Environment {
        asgapi, devapp, testapp, stagingapp
    }

    private static StringBuffer urlBuilder;

    /**
     * 线上正式环境
     */
    public final static int ONLINE = 5;

    /**
     * 测试预发布环境
     */
    public final static int TEST = 4;

    /**
     * 测试环境
     */
    public final static int DEVELOP = 3;

    /**
     * 开发测试环境
     */
    public final static int DEVELOP2 = 2;

    /**
     * 当前运行环境模式
     */
    public static int environment = ONLINE;// 运行模式

    /**
     * 获取当前基础url
     */
    public static synchronized String getBaseUrl() {
        String baseUrl = System.getProperty("api.baseUrl");
        if (baseUrl != null && baseUrl.length() > 0) {
            return baseUrl;
        }
        clearBuilder();

        urlBuilder.append("http://");

        /**
         * 服务器前缀
         */
        switch (environment) {
            case DEVELOP2:
                urlBuilder.append("wxddev.shop.example:99/asg/");
                break;
            case DEVELOP:
                urlBuilder.append("appapitest.shop.example/asg/");
                break;
            case TEST:
                urlBuilder.append(Environment.stagingapp);
                break;
            case ONLINE:
                urlBuilder.append(Environment.asgapi);
                break;
        }

        // The two development hosts already carry their full path, so only the enum-prefix cases
        // get the shared domain suffix.
        if (environment != DEVELOP2 && environment != DEVELOP) {
            urlBuilder.append(".shop.example/asg/");
        }

        return urlBuilder.toString();
    }

    /**
     * 清空 url 构建器
     */
    public static synchronized void clearBuilder() {
        // Created lazily on first use, then only emptied on later calls.
        if (urlBuilder == null) {
            urlBuilder = new StringBuffer();
        }
        urlBuilder.setLength(0);
    }
}
