package com.galvadex.xxx.controller.count;

/**
 * The ad counter an adapter holds.
 */
public class AdsCount {
}
