package com.core.sdk.module;

/**
 * The same /comm/checkcode reply, as the forgot-password screen reads it.
 */
public class SMMCodeModule extends CheckCodeModule {
}
