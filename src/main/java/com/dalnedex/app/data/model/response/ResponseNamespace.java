/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.dalnedex.app.data.model.response;

public final class ResponseNamespace {
}
