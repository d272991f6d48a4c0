package com.evtenex;

/**
 * No custom attributes are declared, so this class holds no constants.
 */
public final class R$attr {
}
