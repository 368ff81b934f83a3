package com.dravebex.lottery.entity;

/**
 * Declares no members of its own; it only provides a distinct subtype of PrizeBase.
 */
public class PrizeNormal extends PrizeBase {
}
