/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalnedex.app.core.store;

public final class StoreHelpers {
}
