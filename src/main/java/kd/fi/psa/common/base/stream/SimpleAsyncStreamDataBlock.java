/*
 * Holds one data block that never asks for a new page or a flush and keeps no byte form; only the
 * data and the last-block flag carry information.
 */
package kd.fi.psa.common.base.stream;

/**
 * 简易数据块,不请求换页和刷新
 */
public class SimpleAsyncStreamDataBlock<E> implements IAsyncStreamDataBlock<E> {

    protected E data;
    protected int requiredNewPage;
    protected int requiredFlush;
    protected boolean last;

    public SimpleAsyncStreamDataBlock(E data, boolean last) {
        super();
        this.data = data;
        // These fields are always 0 and are read only by toString; requiredNewPage and
        // requiredFlush return the constant 0 themselves.
        this.requiredNewPage = 0;
        this.requiredFlush = 0;
        this.last = last;
    }

    public SimpleAsyncStreamDataBlock(E data) {
        // Without a flag the block is treated as not last, and setLast can mark it later.
        this(data, false);
    }

    @Override
    public String toString() {
        return "SimpleAsyncStreamDataBlock [data=" + data + ", requiredNewPage=" + requiredNewPage + ", requiredFlush="
                + requiredFlush + ", last=" + last + "]";
    }

    /**
     * 数据结果
     * 
     * @return
     */
    public E getData() {
        return this.data;
    }

    public byte[] getDataBytes() {
        // No byte form is kept, so callers must read getData.
        return null;
    }

    /**
     * 请求新增一页
     * 
     * @return
     */
    public int requiredNewPage() {
        return 0;
    }

    /**
     * 请求刷新行数
     * 
     * @return
     */
    public int requiredFlush() {
        return 0;
    }

    /**
     * 是否最后一页
     * 
     * @return
     */
    @Override
    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

}
