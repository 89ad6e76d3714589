package com.brilero.punkhoo.inteface;

import com.brilero.punkhoo.base.BaseFragment;
import com.handmark.pulltorefresh.library.ScrollableHelper;

/**
 * 实现可滚动容器接口的Fragment基类
 * @see ScrollableHelper.ScrollableContainer
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

}
