/*
 * Orders nodes so that each comes after the nodes it depends on, using a depth-first walk over a
 * map from each node to its dependency list.
 */
package app.graph;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.SimpleArrayMap;

public final class DependencyGraph<T> {
    public final Pool<ArrayList<T>> listPool = new SimplePool<>(10);
    public final SimpleArrayMap<T, ArrayList<T>> dependencies = new SimpleArrayMap<>();
    public final ArrayList<T> result = new ArrayList<>();
    public final HashSet<T> nodes = new HashSet<>();

    public void addNode(T node) {
        // A node already present keeps its list; a new node gets null, which means it has no
        // dependencies.
        boolean containsNode = this.dependencies.indexOfKey(node) >= 0;
        if (!containsNode) {
            this.dependencies.put(node, null);
        }
    }

    // Depth-first visit: a node is appended only after all of its dependencies.
    public final void visit(T node, ArrayList<T> sortedNodes, HashSet<T> visited) {
        boolean hasNode = sortedNodes.contains(node);
        if (hasNode) {
            return;
        }

        // visited holds only the nodes on the current recursion path, so meeting one of them again
        // means a cycle.
        boolean contains = visited.contains(node);
        if (contains) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            visited.add(node);
            ArrayList<T> dependencies = this.dependencies.getOrDefault(node, null);
            if (dependencies != null) {
                ArrayList<T> nodes = dependencies;
                int size = dependencies.size();

                for (int i = 0; i < size; ++i) {
                    this.visit(nodes.get(i), sortedNodes, visited);
                }
            }

            // Example: A needs B and B needs C, so visiting A appends C, then B, then A. If C also
            // needed A, A would still be in visited and the visit would throw.
            visited.remove(node);
            sortedNodes.add(node);
        }
    }
}
