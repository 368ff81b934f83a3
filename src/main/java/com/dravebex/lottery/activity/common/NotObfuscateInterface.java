/*
 * An empty interface with no methods, so implementing it adds the type and no behaviour.
 */
package com.dravebex.lottery.activity.common;

public interface NotObfuscateInterface {

}
