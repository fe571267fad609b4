/*
 * Single shared RepositoryBase instance, reached through INSTANCE.
 */
package com.dalnedex.app.data.repository;

public final class DEFAULT extends RepositoryBase {
   public static final DEFAULT INSTANCE = new DEFAULT();
}
