/*
 * Tree node contract with parent, children, index, visibility, enabled state, scope and kind, plus
 * copyWith, which yields a node with a new key, name and index.
 */
package unnamed;

import java.util.Collection;

public interface TreeNode extends NodeBase, Traversable {

    boolean isLeaf();

    TreeNode getParent();

    UserDataKey getScope();

    @Override
    Collection<TreeNode> getChildren();

    int getIndex();

    boolean isVisible();

    boolean isEnabled();

    KotlinType getKind();

    TreeNode copyWith(UserDataKey dataKey, Name name, int index);
}
