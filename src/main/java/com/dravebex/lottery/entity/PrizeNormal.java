/*
 * Prize entity that adds no members to PrizeBase and exists only as a separate type.
 */
package com.dravebex.lottery.entity;

public class PrizeNormal extends PrizeBase {
}
