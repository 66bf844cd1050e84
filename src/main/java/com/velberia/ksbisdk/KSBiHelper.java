package com.velberia.ksbisdk;

/**
 * Package-private, so visible only inside com.velberia.ksbisdk. It declares no members.
 */
class KSBiHelper {
}
