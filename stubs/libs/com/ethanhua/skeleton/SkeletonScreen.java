// Stand-in for ethanhua skeleton's SkeletonScreen: a placeholder shown until the real content arrives.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
