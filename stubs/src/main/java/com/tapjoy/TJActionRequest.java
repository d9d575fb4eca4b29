// Stand-in for the Tapjoy SDK (com.tapjoy), a library the registry does not serve, written from the
// project's callers: a purchase or reward request of a placement's content.
package com.tapjoy;

public interface TJActionRequest {
}
