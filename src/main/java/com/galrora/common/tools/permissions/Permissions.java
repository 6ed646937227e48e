/*
 * Three-state result: granted, denied or not found, visible only inside this package.
 */
package com.galrora.common.tools.permissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND;

}
