/*
 * An interface with no members. MarkerItem implements it, and MarkerCluster stores its items by
 * this type.
 */
package com.vellavel.map;

public interface ClusterItem {
}
