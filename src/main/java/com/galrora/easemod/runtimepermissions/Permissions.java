/*
 * Three-state result: granted, denied or not found, visible only inside this package.
 */
package com.galrora.easemod.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND;

}
