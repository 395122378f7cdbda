/*
 * Tree node that pairs a name with a class, used by DowngradeManager to register classes and walk
 * their descendants.
 */
package app.downgrade;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public final class DowngradeNode
{
  public LinkedList children;
  public final String name;
  public final Class<?> clazz;

  public DowngradeNode(String name, Class<?> clazz) {
    this.children = null;
    this.name = name;
    this.clazz = clazz;
  }

  public final synchronized void addChild(DowngradeNode child) {
    if (this.children == null)
      this.children = new LinkedList();
    this.children.add(child);
  }

  @NonNull
  public final List<DowngradeNode> getChildren() {
    // With no children, a new empty list is returned and not stored, so adding to it does not add
    // children; addChild does.
    LinkedList localList = this.children;
    if(localList == null) {
      localList = new LinkedList();
    }
    return localList;
  }

  public final boolean hasChildren() {
    if (this.children != null)
      if (!this.children.isEmpty())
        return true;
    return false;
  }
}
