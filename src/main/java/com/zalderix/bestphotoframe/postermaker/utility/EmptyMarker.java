/*
 * Package-private class with no fields or methods; nothing in it runs.
 */
package com.zalderix.bestphotoframe.postermaker.utility;

class EmptyMarker {
}
