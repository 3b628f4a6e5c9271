/*
 * Decodes a Huffman-coded byte stream. The constructor reads a 4-byte big-endian count of decoded
 * bytes. Each read then walks the tree from the root, one input bit at a time, until it reaches a
 * leaf, and returns that leaf's byte. Decoding stops once that many bytes have been produced,
 * whatever input remains, so padding bits after the last code are ignored. The tree must be built
 * from the same frequencies used to encode the data.
 */
package app.bulldozer.game;

import java.io.IOException;
import java.io.InputStream;

public final class HuffmanInputStream extends InputStream
{
    private HuffmanNode    node;
    private byte[]         buffer;
    /**
     * Position of the next bit to take from buffer, counting down from 7; -1 means buffer is used
     * up and the next byte must be read.
     */
    private int            bitIndex;
    /**
     * Number of decoded bytes, taken from the header; readCount counts up toward it.
     */
    private int            totalLength;
    private int            readCount = 0;
    private InputStream    input;
    private HuffmanTree    tree;

    public HuffmanInputStream(InputStream input, HuffmanTree tree)
    {
        this.input = input;
        this.tree  = tree;

        bitIndex = -1;
        buffer = new byte[1];
        node = this.tree.root;

        byte[] lengthBytes = new byte[4];

        try
        {
            // the first four bytes hold the decoded length, big-endian
            input.read(lengthBytes);

            totalLength =
                  (lengthBytes[0] & 0xff) << 24
                | (lengthBytes[1] & 0xff) << 16
                | (lengthBytes[2] & 0xff) <<  8
                | (lengthBytes[3] & 0xff);
        }
        catch (IOException e)
        {
            // If the header cannot be read, totalLength stays 0 and every read returns -1 at once.
            e.printStackTrace();
        }
    }

    public final int read() throws IOException
    {
        if (readCount == totalLength)
        {
            return -1;
        }
        else
        {
            // Masking gives 0..255, so a decoded 0xFF is not mistaken for the -1 end marker.
            int b = readByte() & 0xff;
            readCount++;
            return b;
        }
    }

    public final int read(byte[] b) throws IOException
    {
        if (readCount == totalLength)
        {
            return -1;
        }
        else
        {
            int count = 0;
            // Fills at most b.length bytes and returns early with a partial count when totalLength
            // is reached mid-array.
            for (int i = 0; i < b.length; i++)
            {
                if (readCount == totalLength)
                {
                    return count;
                }

                b[i] = readByte();
                count++;
                readCount++;
            }
            return count;
        }
    }

    public final boolean markSupported()
    {
        return false;
    }

    public final int available() throws IOException
    {
        return totalLength - readCount;
    }

    public final int read(byte[] b, int off, int len) throws IOException
    {
        if (readCount == totalLength)
        {
            return -1;
        }
        else
        {
            int count = 0;
            // Same loop as read(byte[]), but over the range off to off+len-1.
            for (int i = off; i < off + len; i++)
            {
                if (readCount == totalLength)
                {
                    return count;
                }

                b[i] = readByte();
                count++;
                readCount++;
            }
            return count;
        }
    }

    /**
     * Starts each code at node, which holds the root, so every byte is decoded independently. A -1
     * from readBit means the input ran out inside a code.
     */
    private byte readByte() throws IOException
    {
        int bit;

        HuffmanNode temp = node;

        while (temp != null)
        {
            bit = readBit();

            if (bit == 0)
            {
                temp = temp.left;
            }
            else if (bit == 1)
            {
                temp = temp.right;
            }
            else
            {
                throw new IOException("Unexpected EOF");
            }

            // A node with no children is a leaf, so the path read so far is a complete code.
            if (temp.left == null && temp.right == null)
            {
                return temp.value;
            }
        }
        throw new IOException("Unexpected EOF");
    }

    private int readBit() throws IOException
    {
        if (bitIndex == -1)
        {
            if (input.read(buffer) == -1)
            {
                return -1;
            }

            bitIndex = 7;
        }

        // Bits come out most significant first; a buffered byte 0xA0 yields 1, 0, 1, 0, 0, 0, 0,
        // 0.
        return ((buffer[0] & (1 << bitIndex--)) != 0) ? 1 : 0;
    }

    /**
     * After close, node is null, so any further read that has not yet reached totalLength throws
     * IOException.
     */
    public final void close() throws IOException
    {
        input.close();
        input = null;
        buffer = null;
        tree = null;
        node = null; 
    }
}
