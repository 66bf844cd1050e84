/*
 * Empty package-private class with no members or behavior.
 */
package com.velberia.ads;

class EmptyAdStubOne {

}
