package com.galvadex.xxx.controller;

/**
 * The banner core an adapter refers to.
 */
public class XxxCore {
}
