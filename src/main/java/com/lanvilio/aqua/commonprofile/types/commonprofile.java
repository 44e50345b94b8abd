/*
 * Sits between CommonProfile and commonprofileJNI: each method calls the matching native function
 * and wraps the value it returns in a Java result type, passing true as the second constructor
 * argument.
 */
package com.lanvilio.aqua.commonprofile.types;

import com.lanvilio.aqua.common.types.Result;

public class commonprofile {
  /**
   * Set common profile save path 设置通用配置文件保存路径
   */
  public static Result commonprofile_setCommonProfileSavePath(String path) {
    // The path goes to native code exactly as given; this layer does not check it for null or
    // empty values.
    Result result = new Result(commonprofileJNI.commonprofile_setCommonProfileSavePath(path), true);
    return result;
  }

  /**
   * Get common profile save path 获取通用配置文件保存路径
   */
  public static CommonProfileSavePathResponse commonprofile_getCommonProfileSavePath() {
    CommonProfileSavePathResponse result = new CommonProfileSavePathResponse(commonprofileJNI.commonprofile_getCommonProfileSavePath(), true);
    return result;
  }

  /**
   * Initialize common profile 初始化通用配置文件
   */
  public static BoolResponse commonprofile_initializeCommonProfile() {
    BoolResponse result = new BoolResponse(commonprofileJNI.commonprofile_initializeCommonProfile(), true);
    return result;
  }

}
