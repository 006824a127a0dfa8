package com.mumfrey.liteloader;

import java.io.File;

/** Stand-in: what every LiteLoader mod implements. */
public interface LiteMod {
  String getName();
  String getVersion();
  void init(File configPath);
  void upgradeSettings(String version, File configPath, File oldConfigPath);
}
