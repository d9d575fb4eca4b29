package com.solbetro.neutrinosdkcore.sdk.client.staff;

/**
 * Bound as "pockytrick" in the engine's scope, the engine's handle on PockyTrick. Nothing calls a
 * member of it, so it holds none.
 */
public class PockytrickWrapper {
}
