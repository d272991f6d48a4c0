package com.evtenex;

public final class R {
}
