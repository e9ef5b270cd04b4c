/*
 * Abstract base that adds SettableProperty to BaseEntity; each of its three constructors passes
 * its arguments unchanged to the matching BaseEntity constructor.
 */
package unnamed;

public abstract class AbstractRecord extends BaseEntity implements SettableProperty {
    public AbstractRecord() {
        super();
    }

    public AbstractRecord(Object originObject) {
        super(originObject);
    }

    public AbstractRecord(Object originObject, Class propertiesClass, String originClassName, String originPropertyName, int mode) {
        super(originObject, propertiesClass, originClassName, originPropertyName, mode);
    }
}
