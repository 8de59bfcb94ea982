/*
 * Copies an input stream into a file, creating missing parent directories, and returns the number
 * of bytes copied. Any failure, checked or not, leaves through rethrow unwrapped.
 */
package com.solbelor.citylegends.cache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamSaver
{

    public StreamSaver()
    {
    }

    /**
     * Both streams are closed when the copy ends, and an existing file is overwritten because
     * FileOutputStream opens without append.
     */
    public static long writeStream(InputStream inputstream, String path)
    {
        try
        {
            File file = new File(path);
            File parent = file.getAbsoluteFile().getParentFile();
            if (!parent.exists())
            {
                parent.mkdirs();
            }
            OutputStream outputstream = null;
            long total = 0;
            try
            {
                if (!file.exists())
                {
                    file.createNewFile();
                }
                outputstream = new BufferedOutputStream(new FileOutputStream(file));
                byte buffer[] = new byte[1024];
                int read;
                // Reads 1024-byte chunks until end of stream; total counts only bytes written.
                while ((read = inputstream.read(buffer)) != -1)
                {
                    outputstream.write(buffer, 0, read);
                    total += read;
                }
            }
            finally
            {
                try
                {
                    // A failure to close the input is ignored so the output still gets closed.
                    if (inputstream != null)
                    {
                        inputstream.close();
                    }
                }
                catch (IOException ioexception) { }
                // Closing writes the last buffer, so its failure is the write's
                if (outputstream != null)
                {
                    outputstream.close();
                }
            }
            return total;
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) throwable;
    }
}
