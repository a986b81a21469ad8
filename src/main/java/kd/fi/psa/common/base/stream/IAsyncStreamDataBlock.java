/*
 * Describes one block of results from a streamed service: the data or its bytes, requests for a
 * new page or a flush, and whether the block ends the stream.
 */
package kd.fi.psa.common.base.stream;

/**
 * 流式服务控制块结构,通过 {@link #getData()} 获取执行结果
 * 
 * 
 * @param <E>
 */
public interface IAsyncStreamDataBlock<E> {
    /**
     * 数据结果
     * 
     * @return
     */
    public E getData();

    /**
     * 字节流结果
     * 
     * @return
     */
    public byte[] getDataBytes();

    /**
     * 请求新增一页
     * 
     * @return
     */
    public int requiredNewPage();

    /**
     * 请求刷新行数
     * 
     * @return
     */
    public int requiredFlush();

    /**
     * 是否最后一页
     * 
     * @return
     */
    public boolean isLast();

    /**
     * A block counts as empty only when getData returns null.
     */
    public default boolean isEmpty() {
        return getData() == null;
    }
}
