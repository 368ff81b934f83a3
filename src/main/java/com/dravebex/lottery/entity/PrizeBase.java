package com.dravebex.lottery.entity;

/**
 * Common base of PrizeDate and PrizeNormal.
 */
public class PrizeBase {
}
