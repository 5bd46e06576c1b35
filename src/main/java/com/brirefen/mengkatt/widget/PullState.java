/*
 * Pull phases of a BoundScrollView; ElasticScrollRunnable sets RESET when its snap-back ends.
 */
package com.brirefen.mengkatt.widget;

enum PullState {
    RESET, PULL_DOWN, PULL_UP
}
