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

    public static long writeStream(InputStream inputstream, String s)
    {
        try
        {
            File file = new File(s);
            File parent = file.getAbsoluteFile().getParentFile();
            if (!parent.exists())
            {
                parent.mkdirs();
            }
            OutputStream outputstream = null;
            long l;
            try
            {
                if (!file.exists())
                {
                    file.createNewFile();
                }
                outputstream = new BufferedOutputStream(new FileOutputStream(file));
                byte abyte0[] = new byte[1024];
                long total = 0;
                int read;
                while ((read = inputstream.read(abyte0)) != -1)
                {
                    outputstream.write(abyte0, 0, read);
                    total += read;
                }
                l = total;
            }
            finally
            {
                try
                {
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
            return l;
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
        throw (T) throwable;
    }
}
