package unnamed

/**
 * How a [fr.telrobex.yatta.design.tooltips.ToolTipView] appears and goes. No file defined it;
 * written from ToolTipView, which holds one and calls none of its members yet.
 */
interface ToolTipBehavior

/**
 * The behaviour ToolTipView takes by default.
 */
class DefaultToolTipBehavior : ToolTipBehavior
