/*
 * Huffman tree node: a leaf holds a byte value and its weight, and an inner node holds two
 * children and the sum of their weights.
 */
package app.bulldozer.game;

public final class HuffmanNode
{
    public HuffmanNode left = null;
    public HuffmanNode right = null;
    public long weight;
    public byte value;

    public HuffmanNode(HuffmanNode left, HuffmanNode right)
    {
        this.left  = left;
        this.right = right;
        this.weight = left.weight + right.weight;
    }

    public HuffmanNode(byte value, long weight)
    {
        this.value = value;
        this.weight = weight;
    }
}
