/*
 * Empty interface that declares no members for implementers to provide.
 */
package com.braririx.app.helpers.bundle

interface AccountsBundleHelper
