package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A directional graph of items that allows topological sort on the graph. This graph also
 * keeps track of all dependencies it sees in an effort to minimize the amount of memory allocation
 * that is needed during the topological sort process.
 */
public final class DependencyGraph {

    //内部缓存列表用的Pools
    public final ObjectPool listPool = new SimpleObjectPool(10);
    //节点的map，key：节点，value:此节点的边（引用），即有向图中的出度
    public final IndexedMap nodes = new IndexedMap();
    //临时排序结果list，为节约内存，只保持一份缓存
    public final ArrayList sortedResult = new ArrayList();
    //记录访问过的节点
    public final HashSet visited = new HashSet();


    /**
     * Adds an edge between the two nodes.
     *
     * @param node         Must already be added to the graph.
     * @param dependency   The node that {@code node} depends on. Must already be added to the graph.
     * @see #addNode(Object)
     */
    public void addEdge(Object node, Object dependency) {
        // Both ends must be added with addNode first, so every edge target is a key that visit can
        // look up.
        if (!nodes.containsKey(node) || !nodes.containsKey(dependency)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        // A null value means the node has no outgoing edges yet. Edge lists are taken from the
        // pool only when first needed.
        ArrayList outEdges = (ArrayList) nodes.get(node);
        if (outEdges == null) {
            outEdges = obtainList();
            nodes.put(node, outEdges);
        }
        // Duplicate edges are kept. The sort still lists the dependency once, because visit skips
        // nodes already placed.
        outEdges.add(dependency);
    }

    /**
     * Adds a new node to the graph.
     * @param node The node to add.
     */
    public void addNode(Object node) {
        if (!nodes.containsKey(node)) {
            // Adding an existing node leaves its edges untouched.
            nodes.put(node, null);
        }
    }

    public void clear() {
        // Each edge list goes back to the pool before the nodes are dropped, so the next build can
        // reuse it.
        final int size = nodes.size();
        for (int i = 0; i < size; i++) {
            ArrayList targetNodes = (ArrayList) nodes.valueAt(i);
            if (targetNodes != null) {
                recycleList(targetNodes);
            }
        }
        nodes.clear();
    }
    /**
     * Whether the graph contains the given node.
     * @param node The node to check.
     * @return True if the node has already been added to the graph. False otherwise.
     */
    public boolean containsNode(Object node) {
        return nodes.containsKey(node);
    }

    /**
     * Returns the direct dependencies of the given node.
     *
     * @param node The node whose dependencies will be returned.
     * @return The list of nodes that the given node depends on. Might be {@code null}. Do
     * not modify the list.
     */
    public List getSuccessors(Object node) {
        return (List) nodes.get(node);
    }

    /**
     * Returns the list of nodes that depend on the given node.
     *
     * @param node The node whose parents will be returned.
     * @return The list of nodes that depend on the given node, or {@code null} if there are none.
     */
    public List getPredecessors(Object node) {
        // Scans every edge list. Returns null, not an empty list, when nothing depends on the
        // node.
        ArrayList result = null;
        final int size = nodes.size();
        for (int i = 0; i < size; i++) {
            ArrayList edges = (ArrayList) nodes.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList();
                }
                result.add(nodes.keyAt(i));
            }
        }
        return result;
    }

    /**
     * Computes an ordered list of nodes where nodes are ordered by their dependencies.
     * @return A topologically sorted list of nodes.
     * @throws RuntimeException If the graph has cycles.
     */
    //拓扑排序
    public ArrayList topologicalSort() {
        // The returned list is the shared sortedResult. The next call clears and refills it, so a
        // caller that keeps it must copy it.
        sortedResult.clear();
        visited.clear();
        final int size = nodes.size();
        for (int i = 0; i < size; i++) {
            // Dependencies come before their dependents. With an edge from A to B the result is
            // [B, A].
            visit(nodes.keyAt(i), sortedResult, visited);
        }
        return sortedResult;
    }


    public final void visit(Object node, ArrayList sortedResult,
                            HashSet visited) {
        // Nodes already placed are skipped, so a dependency shared by several nodes is visited
        // once.
        if (sortedResult.contains(node)) {
            return;
        }
        // visited holds only the current recursion path, so meeting a node on it again means a
        // cycle.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList outEdges = (ArrayList) nodes.get(node);
        if (outEdges != null) {
            for (int i = 0, size = outEdges.size(); i < size; i++) {
                final Object edge = outEdges.get(i);
                visit(edge, sortedResult, visited);
            }
        }
        // Leaving the path on return lets other branches reach this node without a false cycle.
        // After an exception, the next sort's clear resets visited.
        visited.remove(node);
        sortedResult.add(node);
    }

    /**
     * Returns true if this graph has a node that depends on the provided node.
     *
     * @param node The node to query
     * @return True if the given node has a node that depends on it. False otherwise.
     */
    public boolean hasPredecessor(Object node) {
        final int size = nodes.size();
        for (int i = 0; i < size; i++) {
            ArrayList edges = (ArrayList) nodes.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reuses a pooled list when one is available and allocates otherwise.
     */
    public final ArrayList obtainList() {
        ArrayList list = (ArrayList) listPool.acquire();
        return list == null ? new ArrayList() : list;
    }

    /**
     * Cleared before release so a reused list starts empty.
     */
    public final void recycleList(ArrayList list) {
        list.clear();
        listPool.release(list);
    }
}
