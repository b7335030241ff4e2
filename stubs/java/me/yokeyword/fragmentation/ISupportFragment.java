// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), which no registry serves:
// what every Fragmentation fragment offers.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();
}
