/*
 * Contract for items that can report a string key.
 */
package com.dalnedex.app.data.repository;

public interface EnterReason {
   String getKey();
}
