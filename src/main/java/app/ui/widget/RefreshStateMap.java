package app.ui.widget;

/**
 * @function: 通道/设备刷新状态
 */
public class RefreshStateMap {
}
