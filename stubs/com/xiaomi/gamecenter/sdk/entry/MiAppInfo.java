package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the service's app info. */
public class MiAppInfo {
}
