/*
 * Narrows the no-argument drawer action callback without adding any members.
 */
package com.torbelia.smartmenudrawer

interface OnManageAccountsClickListener : OnDrawerActionClickListener
