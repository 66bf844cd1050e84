package com.velberia.ads;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class EmptyStub2 {
}
