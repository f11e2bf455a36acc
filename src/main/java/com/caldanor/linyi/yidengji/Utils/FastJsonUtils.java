/*
 * Parses JSON text into an instance of the given class using fastjson's parseObject.
 */
package com.caldanor.linyi.yidengji.Utils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 解析工具
 */
public class FastJsonUtils {

    /**
     * json 转为对象
     */
    public static <T> T getObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
