/*
 * Static entry point for the common profile: it sets or reads the save path and runs
 * initialization by forwarding each call to commonprofile, which calls into native code. The aqua
 * native library is loaded when this class is first initialized, so no separate load call is
 * needed.
 */
package com.lanvilio.aqua.commonprofile;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.commonprofile.types.BoolResponse;
import com.lanvilio.aqua.commonprofile.types.CommonProfileSavePathResponse;
import com.lanvilio.aqua.commonprofile.types.commonprofile;

public class CommonProfile {
  static {
    // If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and class
    // initialization fails, so none of the methods below can run.
    System.loadLibrary("aqua");
  }

  /**
   * Set common profile save path 设置通用配置文件保存路径
   */
  public static Result setCommonProfileSavePath(String savePath) {
    return commonprofile.commonprofile_setCommonProfileSavePath(savePath);
  }

  /**
   * Get common profile save path 获取通用配置文件保存路径
   */
  public static CommonProfileSavePathResponse getCommonProfileSavePath() {
    return commonprofile.commonprofile_getCommonProfileSavePath();
  }

  /**
   * Initialize common profile 初始化通用配置文件
   */
  public static BoolResponse initializeCommonProfile() {
    return commonprofile.commonprofile_initializeCommonProfile();
  }
}
