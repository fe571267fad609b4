package com.dalnedex.app.data.repository;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public final class EmptyRepositoryHolder {
}
