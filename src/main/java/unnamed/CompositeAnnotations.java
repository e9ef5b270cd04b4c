/*
 * Presents several Annotations containers as one, in the order of the delegate list. It counts as
 * empty only when every delegate is empty, iteration chains all delegates' annotations, and
 * lookups ask delegates in turn and stop at the first hit.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CompositeAnnotations implements Annotations {
    private final List<Annotations> delegates;

    public CompositeAnnotations(List<? extends Annotations> list) {
        Intrinsics.checkNotNullParameter(list, "delegates");
        // Keeps the given list itself, unchecked-cast to List<Annotations>, rather than copying
        // it.
        this.delegates = (List<Annotations>) list;
    }

    public CompositeAnnotations(Annotations... annotationsArr) {
        this(ArrayUtils.asList(annotationsArr));
    }

    /**
     * Applies findAnnotation for fqName to one delegate.
     */
    static final Annotation2 findAnnotationOf(Envelope fqName, Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "it");
        return annotations.findAnnotation(fqName);
    }

    static final Flow4 toSequence(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "it");
        return CollectionsKt.asSequence(annotations);
    }

    @Override
    public boolean isEmpty() {
        List<Annotations> annotationsList = this.delegates;
        // An empty delegate list counts as empty at once; otherwise the first non-empty delegate
        // ends the scan with false.
        if (annotationsList != null && annotationsList.isEmpty()) {
            return true;
        }
        Iterator<Annotations> it = annotationsList.iterator();
        while (it.hasNext()) {
            if (!it.next().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Iterator<Annotation2> iterator() {
        return SequencesKt.flatMap(CollectionsKt.asSequence(this.delegates), Filters.INSTANCE).iterator();
    }

    @Override
    public Annotation2 findAnnotation(Envelope fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Delegates are tried in list order and the first non-null result wins, so an earlier
        // delegate shadows the same name in later ones.
        for (Iterator iterator = SequencesKt.map(CollectionsKt.asSequence(this.delegates), new FqNameMapper(fqName)).iterator(); iterator.hasNext();) {
            Annotation2 annotation = (Annotation2) iterator.next();
            if (annotation != null) {
                return annotation;
            }
        }
        return null;
    }

    @Override
    public boolean hasAnnotation(Envelope fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        for (Iterator iterator = CollectionsKt.asSequence(this.delegates).iterator(); iterator.hasNext();) {
            Annotations annotations = (Annotations) iterator.next();
            if (annotations.hasAnnotation(fqName)) {
                return true;
            }
        }
        return false;
    }
}
