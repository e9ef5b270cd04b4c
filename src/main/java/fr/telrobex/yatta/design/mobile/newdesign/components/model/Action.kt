/*
 * Bundles a button icon type with its meta action; equality is by identity, not field values.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconType
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction

class Action(val buttonType: ButtonIconType, val metaAction : MetaAction)
