/*
 * Builds a Huffman tree from a table of 256 byte frequencies. The constructor calls buildLeaves,
 * then buildTree, which reads the sorted leaf list that buildLeaves leaves in nodes. buildLeaves
 * makes one leaf per byte value and keeps the list in ascending weight order. buildTree then
 * repeatedly merges the two lightest nodes and reinserts the parent in order until one root
 * remains.
 */
package app.bulldozer.game;

import java.util.Vector;

public abstract class HuffmanTree
{
    public HuffmanNode root;
    private int[] frequencies;
    private Vector nodes;

    public HuffmanTree(int[] frequencies)
    {
        this.frequencies = frequencies;

        buildLeaves();
        root = buildTree();
    }

    public final Vector buildLeaves()
    {
        HuffmanNode node;

        nodes = new Vector();

        // Index i becomes byte i-128, so entry 0 is byte -128 and entry 255 is byte 127; every
        // byte gets a leaf, even one with zero frequency.
        for (int i = 0; i < 256; i++)
        {
            boolean inserted = false;

            for (int j = 0; j < nodes.size() && inserted == false; j++)
            {
                // The strict > puts equal weights after the ones already present, so ties keep
                // ascending byte order and the tree shape is fixed for a given table.
                if (((HuffmanNode) nodes.elementAt(j)).weight > frequencies[i])
                {
                    nodes.insertElementAt
                        (new HuffmanNode((byte) (i - 128), frequencies[i]), j);
                    inserted = true;
                }
            }

            if (inserted == false)
            {
                nodes.addElement
                    (new HuffmanNode((byte) (i - 128), frequencies[i]));
            }
        }

        return nodes;
    }

    public final HuffmanNode buildTree()
    {
        // Works on a copy so the leaf list in nodes stays unchanged.
        Vector v = new Vector();
        for (int i = 0; i < nodes.size(); i++)
        {
            v.addElement(nodes.elementAt(i));
        }

        while (v.size() > 1)
        {
            HuffmanNode n1 = (HuffmanNode) v.elementAt(0);
            v.removeElementAt(0);

            HuffmanNode n2 = (HuffmanNode) v.elementAt(0);
            v.removeElementAt(0);

            HuffmanNode n3 = new HuffmanNode(n1, n2);

            boolean inserted = false;

            // Weights 1, 2, 3 become 3 (from 1+2), which is placed after the existing 3; those two
            // then merge into a root of weight 6.
            for (int i = 0; i < v.size() && inserted == false; i++)
            {
                if (((HuffmanNode) v.elementAt(i)).weight > n3.weight)
                {
                    v.insertElementAt(n3, i);
                    inserted = true;
                }
            }

            if (inserted == false)
            {
                v.addElement(n3);
            }
        }

        return (HuffmanNode) v.elementAt(0);
    }
}
